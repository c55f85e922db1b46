/*
 * A job's fixed description: name, id, type, priority and whether it is hidden, internal or
 * enabled.
 */
package WeldeTix;

interface Job {
   String getName();

   int getId();

   int getPriority();

   int getType();

   boolean isHidden();

   boolean isInternal();

   boolean isEnabled();
}
