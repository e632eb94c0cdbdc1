/*
 * Protocol Buffers lite message whose fields are handled by the message runtime. dynamicMethod
 * answers the runtime by method number: 1 gives byte 1, 3 the message info, 4 a new empty message,
 * 5 a builder on the default instance and 6 the default instance. Any other number throws a
 * NullPointerException through throw null.
 */
package unnamed;

public final class ProtoSettings extends GeneratedMessageLite {
   private static final ProtoSettings DEFAULT_INSTANCE = new ProtoSettings();
   // Fields are read and written by the message runtime through the message info
   private int bitField0_;
   private boolean hasStart_;
   private boolean hasEnd_;
   private long startTime_;
   private long endTime_;
   private long duration_;
   private boolean loop_;
   /**
    * Starts as the shared empty list rather than null.
    */
   private ProtobufList tracks_ = ProtobufArrayList.EMPTY_LIST;

   static {
      // Registers the default instance during class initialization so the runtime can look it up
      // by class.
      GeneratedMessageLite.registerDefaultInstance(ProtoSettings.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object dynamicMethod(int method, GeneratedMessageLite message) {
      int index = method - 1;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index != 5) {
                     throw null;
                  }
                  return DEFAULT_INSTANCE;
               }
               return new Builder(DEFAULT_INSTANCE);
            }
            return new ProtoSettings();
         }
         Object[] objects = {"", "", Track.class, "", "", "", "", "", ""};
         ProtoSettings defaultInstance = DEFAULT_INSTANCE;
         return new RawMessageInfo(defaultInstance,
               "",
               objects);
      }
      return (byte) 1;
   }
}
