package com.ralnetix.api.settings;

/**
 * Used to set SAL-API global parameters. A singleton design.
 */
public class Settings
{
	// Instance of settings.
	private static Settings instance = new Settings();
	
	// Boolean Settings
	private boolean logUdp = false;
	private boolean logTcp = false;
	private boolean notifyErrors = false;
	private boolean logHex = false;
	private boolean logRawBytes = false;
	
	/**
	 * Retrieves the singleton instance of {@link Settings}.
	 * @return
	 */
	public static Settings getInstance()
	{
		return instance;
	}
	
	/**
	 * Builder method for controlling whether SAL-API should print
	 * UDP packet information to STDOUT.
	 * 
	 * @param log boolean deciding whether or not packet transformation information 
	 * on UDP packets should be logged.
	 * @return
	 */
	public Settings logUdp(boolean log)
	{
		logUdp = log;
		return this;
	}
	
	/**
	 * Builder method for controlling whether SAL-API should print
	 * TCP packet information to STDOUT.
	 * 
	 * @param log
	 * @return
	 */
	public Settings logTcp(boolean log)
	{
		logTcp = log;
		return this;
	}
	
	/**
	 * Builder method for controlling whether SAL-API should print
	 * hex dumps and translations.
	 * 
	 * @param log
	 * @return
	 */
	public Settings logHex(boolean log)
	{
		logHex = log;
		return this;
	}
	
	/**
	 * Builder method for controlling whether SAL-API should print
	 * byte dump translations to STDOUT.
	 * 
	 * @param log
	 * @return
	 */
	public Settings logRawBytes(boolean log)
	{
		logRawBytes = log;
		return this;
	}
	
	/**
	 * Builder method for controlling whether SAL-API should release
	 * debug information on errors to STDOUT.
	 * 
	 * @param notify
	 * @return
	 */
	public Settings notifyErrors(boolean notify)
	{
		notifyErrors = notify;
		return this;
	}
	
	/**
	 * @return true if the SAL-API will print Packet information to STDOUT. false
	 * otherwise.
	 */
	public boolean logUdp()
	{
		return logUdp;
	}
	
	/**
	 * @return true if the SAL-API will print Packet information to STDOUT. false
	 * otherwise.
	 */
	public boolean logTcp()
	{
		return logTcp;
	}
	
	/**
	 * @return true if the SAL-API will print error information to STDOUT. false
	 * otherwise. 
	 */
	public boolean notifyErrors()
	{
		return notifyErrors;
	}
	
	/**
	 * @return true if the SAL-API will print hex information to STDOUT. false
	 * otherwise.
	 */
	public boolean logHex()
	{
		return logHex;
	}
	
	/**
	 * @return true if the SAL-API will print a byte dump to STDOUT. false
	 * otherwise.
	 */
	public boolean logRawBytes()
	{
		return logRawBytes;
	}
	
	/**
	 * Returns the default log seperator for the SAL-API.
	 */
	public static String logSeperator()
	{
		return "------------------------------------";
	}
}
