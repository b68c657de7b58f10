package com.ralnetix.api.server;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

public class JJ2ServerAddress 
{
	private InetSocketAddress connection;
	
	/**
	 * Used whenever no port is given.
	 */
	public static final int JJ2_STANDARD_PORT = 10052;
	
	/**
	 * Attempts to construct a {@link JJ2ServerAddress} with the 
	 * local host address and the standard JJ2 port. Can throw 
	 * an exception if the local host cannot be found.
	 * 
	 * @throws UnknownHostException
	 */
	public JJ2ServerAddress() throws UnknownHostException
	{
		// Fails when the local host name cannot be resolved.
		this(InetAddress.getLocalHost());
	}
	
	/**
	 * Attempts to construct a {@link JJ2ServerAddress} with the 
	 * specified IP address and the standard JJ2 port.
	 * 
	 * @param ipAddress
	 * @throws UnknownHostException
	 */
	public JJ2ServerAddress(InetAddress ipAddress) throws UnknownHostException 
	{
		this(ipAddress, JJ2_STANDARD_PORT);
	}

	/**
	 * Attempts to construct a {@link JJ2ServerAddress} from the 
	 * specified host address and port.
	 * 
	 * @param ipAddress
	 * @throws UnknownHostException
	 */
	public JJ2ServerAddress(InetAddress ipAddress, int port) throws UnknownHostException 
	{
		// InetSocketAddress rejects a port outside 0..65535 or a null address.
		this(new InetSocketAddress(ipAddress, port));
	}
	
	/**
	 * Constructs a {@link JJ2ServerAddress} with the specified socket.
	 * @param connection
	 */
	public JJ2ServerAddress(InetSocketAddress connection)
	{
		this.connection = connection;
	}
	
	public InetSocketAddress getConnection()
	{
		return connection;
	}
	
	public InetAddress getInetAddress()
	{
		return connection.getAddress();
	}
	
	public int getPort()
	{
		return connection.getPort();
	}
	
}
