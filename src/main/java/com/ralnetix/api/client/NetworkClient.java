/*
 * Holds the future of a subclass's listening job, and offers ErrorPrinter, which waits for that
 * job to end and reports how it failed.
 */
package com.ralnetix.api.client;

import com.ralnetix.api.settings.Settings;

import java.net.SocketException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class NetworkClient {

    private Future<Void> future;

    protected void setFuture(Future<Void> currentJob) {
	this.future = currentJob;
    }

    protected Future<Void> getFuture() {
	return future;
    }

    /**
     * Runs on the same pool as the job. A SocketException cause, as from a closed socket, and an
     * interrupt stay quiet; other failures print only when notifyErrors is on.
     */
    public class ErrorPrinter implements Runnable {

	@Override
	public void run() {
	    try {
		future.get();
	    } catch (ExecutionException e) {
		try {
		    throw e.getCause();
		} catch (SocketException se) {
		    // Ignore.
		} catch (Throwable t) {
		    if (Settings.getInstance().notifyErrors()) {
			e.printStackTrace();
		    }
		}
	    } catch (InterruptedException ie) {
		// Don't worry about this error.
	    } catch (Exception ex) {
		if (Settings.getInstance().notifyErrors()) {
		    ex.printStackTrace();
		}
	    }

	}

    }

}
