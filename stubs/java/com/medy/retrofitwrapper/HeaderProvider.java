/*
 * Stand-in for the com.medy.retrofitwrapper request library: an application context that
 * implements this gives the headers that every WebRequest carries.
 */
package com.medy.retrofitwrapper;

import java.util.Map;

public interface HeaderProvider {
    Map<String, String> getWebRequestHeaders();
}
