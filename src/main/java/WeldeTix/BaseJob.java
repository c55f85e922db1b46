/*
 * Immutable base for jobs whose name, id, type and priority are fixed at construction. Every
 * subclass reports itself as not hidden, not internal and enabled unless it overrides those three
 * flag methods.
 */
package WeldeTix;

abstract class BaseJob implements Job {
   private final String name;
   private final int id;
   private final int type;
   private final int priority;

   public BaseJob(String name, int id, int type, int priority) {
      this.name = name;
      this.id = id;
      this.type = type;
      this.priority = priority;
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public int getId() {
      return this.id;
   }

   @Override
   public int getPriority() {
      return this.priority;
   }

   @Override
   public int getType() {
      return this.type;
   }

   /**
    * The three flag methods return constants, so a subclass must override them to hide,
    * internalize or disable a job.
    */
   @Override
   public boolean isHidden() {
      return false;
   }

   @Override
   public boolean isInternal() {
      return false;
   }

   @Override
   public boolean isEnabled() {
      return true;
   }
}
