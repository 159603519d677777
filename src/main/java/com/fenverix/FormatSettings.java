package com.fenverix;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Class that contains immutable configuration settings
 * for various aspects of handling format.
 */
public final class FormatSettings
    implements Serializable
{
    /**
     * Shared default zone for settings that need a fixed reference time zone.
     */
    public static final TimeZone UTC_TIME_ZONE = TimeZone.getTimeZone("UTC");

    public final Introspector introspector;

    public final FormatConfig config;

    public final TypeResolver typeResolver;

    public final ValueSerializer<?> serializer;

    /**
     * DateFormat instances are not thread-safe, so sharing this one across threads needs outside
     * synchronization or a copy.
     */
    public final DateFormat dateFormat;

    public final Locale locale;

    public final TimeZone timeZone;

    public final PropertyFilters filters;

    /**
     * The handler factory and value handler arguments are not stored.
     */
    public FormatSettings(FormatConfig config, Introspector intr,
            HandlerFactory hcl,
            TypeResolver typeResolver,
            ValueSerializer<?> serializer,
            DateFormat dateFormat, ValueHandler valueHandler,
            Locale locale, TimeZone tz, PropertyFilters vf)
    {
        this.config = config;
        introspector = intr;
        this.typeResolver = typeResolver;
        this.serializer = serializer;
        this.dateFormat = dateFormat;
        this.locale = locale;
        this.timeZone = tz;
        this.filters = vf;
    }
 
    public Introspector getIntrospector() {
        return introspector;
    }

    /*
    /**********************************************************
    /* "Mutant factories"
    /**********************************************************
     */

    /**
     * Returns this instance if the config is unchanged, else a copy with the given config.
     */
    public FormatSettings withConfig(FormatConfig config) {
        // Compares by reference, so an equal but distinct config still builds a new instance.
        if (this.config == config) {
            return this;
        }
        // The handler factory and value handler are passed as null because the constructor does
        // not keep them.
        return new FormatSettings(config, introspector, null,
                typeResolver, serializer,
                dateFormat, null, locale, timeZone, filters);
    }
}
