/*
 * Interface that adds nothing to ContractBase and declares no members of its own.
 */
package unnamed;

public interface ServiceContract
  extends ContractBase
{
}
