/*
 * Shows just the shared header, using Header_Fragment's default layout.
 */
package com.zalnevan;

public class Cita_previa extends Header_Fragment {
}
