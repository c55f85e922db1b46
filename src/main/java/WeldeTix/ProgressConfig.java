/*
 * Settings a progress reporter is built with; no setting is read yet.
 */
package WeldeTix;

class ProgressConfig {
}
