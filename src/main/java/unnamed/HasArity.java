/*
 * Kotlin function type that also reports its arity, the number of arguments it takes.
 */
package unnamed;

public interface HasArity extends kotlin.Function {
  int getArity();
}
