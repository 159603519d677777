/*
 * Protobuf-lite style message holding a mode value that starts at 1 and a repeated list of
 * ProtoEnvelope items. One shared default instance is created and registered when the class loads.
 */
package com.fenverix;

public final class ItemListMessage2
        extends GeneratedMessage
        implements
        Listener {
    private static final ItemListMessage2 defaultInstance;
    private int bitField;
    private int mode_ = 1;
    private RandomAccessList items_ = GeneratedMessage.emptyProtobufList();

    /**
     * object.getClass() throws NullPointerException on a null item before anything is added. A
     * list that does not report isValid is swapped for the copy returned by mutableCopy before
     * adding.
     */
    public static void addItems(ItemListMessage2 itemListMessage2, ProtoEnvelope object) {
        object.getClass();
        if (!itemListMessage2.items_.isValid())
            itemListMessage2.items_ = GeneratedMessage.mutableCopy(itemListMessage2.items_);
        itemListMessage2.items_.add(object);
    }

    public static ItemMessageBuilder newBuilder() {
        return (ItemMessageBuilder) defaultInstance.newBuilderForType();
    }

    public static ItemListMessage2 getDefaultInstance() {
        return defaultInstance;
    }

    // Dispatches on the one-based method index passed in by the runtime
    @Override
    public final Object dynamicMethod(int method, Object object2, Object object3) {
        // Because the index is one-based, case 0 is index 1. Index 2 matches no case and returns
        // null, like any unknown index.
        switch (method - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                Object[] objectArray = new Object[]{"", "", ItemType.DEFAULT, "", ProtoEnvelope.class};
                return GeneratedMessage.newMessageInfo(defaultInstance, "", objectArray);
            }
            case 3: {
                return new ItemListMessage2();
            }
            case 4: {
                return new ItemMessageBuilder(null);
            }
            case 5: {
                return defaultInstance;
            }
            default:
                break;
        }
        return null;
    }

    static {
        // Created in the static initializer, so getDefaultInstance and newBuilder have an instance
        // before first use.
        ItemListMessage2 instance = new ItemListMessage2();
        defaultInstance = instance;
        GeneratedMessage.registerDefaultInstance(ItemListMessage2.class, instance);
    }
}
