package de.qualalor.actionbarhelper;

import android.widget.SearchView;

import anywheresoftware.b4a.BA;

/**
 * Wrapper class for the search view.
 *
 */
@BA.ShortName("SearchView")
@BA.ActivityObject
public class SearchViewWrapper {
	
	protected SearchView mSearchView;
	private BA mBa;
	private String mEventName;
	
	public void Initialize(final BA ba, final String EventName) {
		mBa = ba;
		// Lowercasing keeps the event names in the same form as those checked by subExists.
		mEventName = EventName.toLowerCase(BA.cul);
		// This is built from the context, not the activity, so the view must still be added to a
		// layout to be seen.
		mSearchView = new SearchView(ba.context);
		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextChange(String newText) {
				// Returning false leaves text changes, such as showing suggestions, to
				// SearchView's own handling.
				return false;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returns true only when a handler exists. Otherwise it returns false, so
				// SearchView performs its default submit action.
				if(mBa.subExists(mEventName + "_querysubmitted")) {
					mBa.raiseEventFromUI(this, mEventName + "_querysubmitted", query);
					return true;
				} else {
					return false;
				}
			}
		});
	}
	
	/**
	 * Set whether this search view should be iconified by
	 * default -- if true, it will only be shown as an icon
	 * when not in use.
	 * 
	 * @param Iconified
	 *            Whether iconification should be the default
	 */
	public void setIconifiedByDefault(boolean Iconified) {
		mSearchView.setIconifiedByDefault(Iconified);
	}

	/**
	 * Returns whether the search view should be iconified by
	 * default -- if true, it will only be shown as an icon when not in use.
	 */
	public boolean getIconifiedByDefault() {
		return mSearchView.isIconfiedByDefault();
	}
	
	/**
	 * Iconifies or expands this search view.
	 * 
	 * @param Iconified
	 */
	public void setIconfied(boolean Iconified) {
		mSearchView.setIconified(Iconified);
	}

	/**
	 * Checks wheter this search view is currently iconified
	 */
	public boolean getIconfied() {
		return mSearchView.isIconified();
	}

	/**
	 * Initiates a search for the query currently in the input field.
	 */
	public void Submit() {		
		// Setting the same query with submit true goes through onQueryTextSubmit. The
		// querysubmitted event therefore fires just as for a user submit.
		mSearchView.setQuery(mSearchView.getQuery(), true);
	}

	/**
	 * Sets the search input field text.
	 * @param Query - new query text
	 */
	public void setQuery(String Query) {
		mSearchView.setQuery(Query, false);
	}
	
	/**
	 * Returns the current query in the search text input.
	 */
	public String getQuery() {
		return mSearchView.getQuery().toString();
	}

	/**
	 * Sets the hint text for the query text input field.
	 * 
	 * @param Hint - hint text, eg.: 'Search for a song ...'  
	 */
	public void setQueryHint(String Hint) {
		mSearchView.setQueryHint(Hint);
	}

	/**
	 * Returns the hint text for the query text input field.
	 */
	public String getQueryHint() {
		CharSequence hint = mSearchView.getQueryHint();
		// An unset hint comes back as an empty string instead of null.
		return hint == null ? "" : hint.toString();
	}

	/**
	 * Enabled / disbales the submit button in the search view (the magnifying glas by default). 
	 * @param Enabled
	 */
	public void setSubmitButtonEnabled(boolean Enabled) {
		mSearchView.setSubmitButtonEnabled(Enabled);
	}

	/**
	 * Checks if the submit button in the search view is enabled.
	 */
	public boolean getSubmitButtonEnabled() {
		return mSearchView.isSubmitButtonEnabled();
	}
}
