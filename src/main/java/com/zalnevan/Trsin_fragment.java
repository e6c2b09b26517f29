/*
 * Another empty Header_Fragment subclass, with all of its behavior inherited unchanged.
 */
package com.zalnevan;

public class Trsin_fragment extends Header_Fragment {
}
