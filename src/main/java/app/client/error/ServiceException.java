/*
 * Error subclass with no fields or constructors of its own beyond the default.
 */
package app.client.error;

public class ServiceException extends ApiException {
}
