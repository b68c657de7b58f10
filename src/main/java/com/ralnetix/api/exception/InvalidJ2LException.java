package com.ralnetix.api.exception;

/**
 * Thrown when an invalid J2L file is parsed.
 */
public class InvalidJ2LException extends Exception {

}
