/*
 * Job that takes its name, id, type and priority from a preset job; DEFAULT is the default preset.
 */
package WeldeTix;

class ConfiguredJob extends BaseJob {
   public static final Job DEFAULT = new BaseJob("Default", 0, 0, 0) {
   };

   public ConfiguredJob(Job preset) {
      super(preset.getName(), preset.getId(), preset.getType(), preset.getPriority());
   }
}
