/*
 * Holds two permission name strings as constants, one for reading and one for writing.
 */
package verbs.itipton.com.verbconjugationsandroid;

public final class Manifest {
	
	public static final class permission {
		public static final String READPERMISSION="com.itipton.spanishverbs.pro.READPERMISSION";
		public static final String WRITEPERMISSION="com.itipton.spanishverbs.pro.WRITEPERMISSION";
	}
}
