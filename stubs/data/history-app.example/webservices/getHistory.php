[{"description":"<p>La villa nace en el siglo XII junto al río.</p>","image":"http://images.example/history.png"},
 {"description":"<p>En el siglo XIX llega el ferrocarril y la villa crece.</p>","image":"http://images.example/history.png"}]
