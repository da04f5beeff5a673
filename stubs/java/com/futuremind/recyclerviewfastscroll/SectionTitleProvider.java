/*
 * Stand-in for the recyclerviewfastscroll library's SectionTitleProvider (not served here): the
 * adapter's title for the section of a position.
 */
package com.futuremind.recyclerviewfastscroll;

public interface SectionTitleProvider {

    String getSectionTitle(int position);
}
