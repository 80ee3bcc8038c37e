// Stands in for the host (ModLoader): marks a mod field as a setting of its config file.
package net.minecraft.server;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MLProp {
	String info() default "";
}
