/*
 * Declares an empty class with no fields or methods.
 */
package mobi.almetix.larzenegar.event;

public class EventMenuDismiss {
}
