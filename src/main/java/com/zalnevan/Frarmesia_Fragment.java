/*
 * Shows just the shared header, using Header_Fragment's default layout.
 */
package com.zalnevan;

public class Frarmesia_Fragment extends Header_Fragment {
}
