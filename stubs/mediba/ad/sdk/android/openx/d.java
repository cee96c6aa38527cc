package mediba.ad.sdk.android.openx;

/**
 * Stand-in for the callback base class of the mediba/OpenX ad SDK, which no registry serves. No
 * mediba ad view is here to call it, so no ad is ever reported.
 */
public abstract class d {

	public abstract void a();

	public abstract void b();

	public abstract void c();

	public abstract void d();
}
