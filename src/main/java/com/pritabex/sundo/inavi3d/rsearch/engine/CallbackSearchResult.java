/*
 * Receives a search outcome: a status and description on failure, or a list of result sections.
 */
package com.pritabex.sundo.inavi3d.rsearch.engine;

import java.util.ArrayList;

public interface CallbackSearchResult {
       void fail(int nStatus, String strDescription);
       void success(ArrayList<SectionData> arrSections);
}
