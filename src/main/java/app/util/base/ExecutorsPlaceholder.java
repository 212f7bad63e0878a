/*
 * Declares an empty package-private class with no members.
 */
package app.util.base;

final class ExecutorsPlaceholder
{
}
