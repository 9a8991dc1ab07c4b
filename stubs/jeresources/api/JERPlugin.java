// Stand-in for Just Enough Resources' jeresources.api.JERPlugin: marks a class JER creates and hands its API.
package jeresources.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JERPlugin {
}
