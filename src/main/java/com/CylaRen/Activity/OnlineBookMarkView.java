package com.CylaRen.Activity;

import com.CylaRen.Dsection;

/**
 * Shows a bookmarked online page (extra "pagename" = its URL) with the toolbar: the same screen
 * as Dsection.
 */
public class OnlineBookMarkView extends Dsection {
}
