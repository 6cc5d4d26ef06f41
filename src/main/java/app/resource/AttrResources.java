/*
 * Holds named int constants in a class that cannot be instantiated. Each is a static final int
 * with a literal value, so it is a compile-time constant. Callers inline the value, so a change
 * made here reaches other code only after that code is recompiled.
 */
package app.resource;

public final class AttrResources {
	/**
	 * Private so the class serves only as a holder for constants.
	 */
	private AttrResources() {

	}
    public static final int alpha = 2130968626;
    public static final int font = 2130969053;
    public static final int fontProviderAuthority = 2130969055;
    public static final int fontProviderCerts = 2130969056;
    public static final int fontProviderFetchStrategy = 2130969057;
    public static final int fontProviderFetchTimeout = 2130969058;
    public static final int fontProviderPackage = 2130969059;
    public static final int fontProviderQuery = 2130969060;
    public static final int fontProviderSystemFontFamily = 2130969061;
    public static final int fontStyle = 2130969062;
    public static final int fontVariationSettings = 2130969064;
    public static final int fontWeight = 2130969065;
    public static final int lStar = 2130969202;
    public static final int nestedScrollViewStyle = 2130969389;
    public static final int queryPatterns = 2130969454;
    public static final int shortcutMatchRequired = 2130969512;
    public static final int ttcIndex = 2130969806;
}
