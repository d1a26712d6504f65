// Stand-in for the launcher host's plugin description.
package net.runelite.client.plugins;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PluginDescriptor {
    String name();

    String description() default "";

    String[] tags() default {};

    boolean enabledByDefault() default true;

    boolean hidden() default false;
}
