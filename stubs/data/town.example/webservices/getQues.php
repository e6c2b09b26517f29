[{"nid":1,"pregunta":"¿Cuándo abre la piscina?","respuesta":"El 15 de junio."},
 {"nid":2,"pregunta":"¿Dónde se recogen los muebles viejos?","respuesta":"En el punto limpio, los martes."}]
