package com.ralnetix.api.exception;

/**
 * Thrown by any work that generates an incorrect password error when
 * authenticating with a server.
 */
public class IncorrectPasswordException extends Exception {
}
