package unnamed;

public interface HasArity extends Arity {
  int getArity();
}
