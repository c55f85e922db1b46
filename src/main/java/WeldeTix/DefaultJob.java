/*
 * Job preset that passes DEFAULT to the ConfiguredJob constructor.
 */
package WeldeTix;

class DefaultJob extends ConfiguredJob {
   public DefaultJob() {
      super(DEFAULT);
   }
}
