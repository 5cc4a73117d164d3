/*
 * Abstract base that declares the raw Comparable type and adds no members.
 */
package unnamed;

public abstract class BaseComparable implements Comparable
{
}
