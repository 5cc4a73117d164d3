/*
 * Declares one operation that maps a results object and a ut1 value to a result.
 */
package unnamed;

public interface Mapper {

  Object apply(Object results, ads_mobile_sdk.ut1 results2);
}
