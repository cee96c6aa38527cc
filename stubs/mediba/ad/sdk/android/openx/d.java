package mediba.ad.sdk.android.openx;

/**
 * Stand-in for the callback base class of the mediba/OpenX ad SDK, which no registry serves. Its
 * one caller, the stand-in MasAdView, reports that no ad came (c()).
 */
public abstract class d {

	public abstract void a();

	public abstract void b();

	public abstract void c();

	public abstract void d();
}
