/*
 * Shows just the shared header, using Header_Fragment's default layout.
 */
package com.zalnevan;

public class Acitivitias_Fragment extends Header_Fragment {
}
