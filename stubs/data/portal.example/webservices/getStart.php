{"noticias":{"title":"Abre la nueva biblioteca","image":"http://images.example/news.png","link":"http://portal.example/noticias/biblioteca","created":"1765900800","text_news":"<p>La biblioteca municipal abre sus puertas el lunes.</p>"},
 "agenda":{"title":"Concierto de Navidad","image":"http://images.example/agenda.png","text_news":"<p>Concierto en la plaza mayor.</p>","link":"http://portal.example/agenda/concierto","field_fecha_value":"2026-12-24 08:30"},
 "today_min":"7","today_max":"15","current_temp":"12","current_temp_code":"116"}
