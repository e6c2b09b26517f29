/*
 * Shows just the shared header, using Header_Fragment's default layout.
 */
package com.zalnevan;

public class Incidencias_enviar extends Header_Fragment {
}
