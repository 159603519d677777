/*
 * Message type built on GeneratedMessage that carries a name, a list of Item values, optional
 * ItemOptions, boolean flags and a status int. A static initializer creates the single default
 * instance and registers it. newBuilder asks that instance for a builder, and dynamicMethod
 * answers numbered requests for a new instance, a builder, the default instance or message info.
 * Presence of optional fields is tracked as bits in bitField0, and the two static setters mutate
 * an existing message.
 */
package com.fenverix;

import java.util.List;

public final class ItemListMessage extends GeneratedMessage implements ProtoMessageOrBuilder {
    private static final ItemListMessage DEFAULT_INSTANCE;
    /**
     * Bit 1 marks status, 2 marks name, 8 marks options and 64 marks the trailer, as read by the
     * has* methods and set by setName.
     */
    private int bitField0;
    private String name;
    private RandomAccessList items;
    private boolean initialized;
    private ItemOptions options;
    private boolean enabled;
    private boolean active;
    private int status;

    public static ItemListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        ItemListMessage defaultInstance = new ItemListMessage();
        GeneratedMessage.registerDefaultInstance(ItemListMessage.class, defaultInstance);
        DEFAULT_INSTANCE = defaultInstance;
    }

    private boolean ready;

    public ItemListMessage() {
        this.name = "";
        this.items = GeneratedMessage.emptyProtobufList();
    }

    /**
     * item.getClass() throws NullPointerException for a null item before the list is touched. If
     * the list reports isValid() false, it is first replaced by a mutable copy, and the set goes
     * to that copy.
     */
    public static void setItem(ItemListMessage message, int index, Item item) {
        item.getClass();
        RandomAccessList currentItems = message.items;
        if (!currentItems.isValid()) {
            message.items = GeneratedMessage.mutableCopy(currentItems);
        }

        message.items.set(index, item);
    }

    public static void setName(ItemListMessage message, String name) {
        message.bitField0 |= 2;
        message.name = name;
    }

    public static ItemListBuilder newBuilder() {
        return (ItemListBuilder)DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Dispatch is on method - 1. For example, method 4 hits case 3 and returns a fresh
        // ItemListMessage, method 6 returns the default instance, and method 2 or any unlisted
        // number returns null.
        switch(method - 1) {
            case 0:
                return (byte)1;
            case 2:
                Object[] objects = new Object[]{"", "", "", "", Item.class, "", "", "", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ItemListMessage();
            case 4:
                return new ItemListBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final boolean hasOptions() {
        return (8 & this.bitField0) != 0;
    }

    public final int getStatus() {
        return this.status;
    }

    public final boolean hasStatus() {
        return (1 & this.bitField0) != 0;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Returns the items field directly rather than a copy.
     */
    public final List getItemsList() {
        return this.items;
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    public final Item getItem(int index) {
        return (Item)this.items.get(index);
    }

    public final boolean isReady() {
        return this.ready;
    }

    public final boolean hasTrailer() {
        return (64 & this.bitField0) != 0;
    }

    /**
     * An unset options field yields ItemOptions.getDefaultInstance() instead of null.
     */
    public final ItemOptions getOptions() {
        ItemOptions result = this.options;
        if (result == null) {
            result = ItemOptions.getDefaultInstance();
        }

        return result;
    }
}
