/*
 * A Header_Fragment subclass that adds nothing, so it behaves exactly as its parent.
 */
package com.zalnevan;

public class Survey_List extends Header_Fragment {
}
