/*
 * The SELECT options with every setting at its default; SelectOptions.DEFAULT is one of these.
 */
package WeldeTix;

public class DefaultSelectOptions extends SelectOptions {
}
