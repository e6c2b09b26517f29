package EvbeTro;

/**
 * Told when its page of a pager is left or shown.
 */
public interface FragmentLifecycle
{
	void onPauseFragment();

	void onResumeFragment();
}
