[{"geo_category":"Museos","geo_address":"Plaza Mayor 1","title":"Museo del Pueblo","geo_description":"Historia local","geo_lat":"42.8782","geo_lon":"-8.5448"},
 {"geo_category":"Farmacias","geo_address":"Calle Real 5","title":"Farmacia Central","geo_description":"Abierta 24 h","geo_lat":"42.8801","geo_lon":"-8.5420"},
 {"geo_category":"museos","geo_address":"Rúa Nova 3","title":"Casa museo","geo_description":"Visitas guiadas","geo_lat":"42.8790","geo_lon":"-8.5460"},
 {"geo_category":"Museos","geo_address":"Paseo 7","title":"Museo del Mar","geo_description":"Barcos antiguos","geo_lat":"42.8770","geo_lon":"-8.5400"}]
