[{"title":"Lunes","out":"Centro","destination":"Hospital","depurate_time":"08:00","arrival_time":"08:20"},
 {"title":"Lunes","out":"Centro","destination":"Playa","depurate_time":"09:00","arrival_time":"09:30"},
 {"title":"Martes","out":"Estación","destination":"Hospital","depurate_time":"10:00","arrival_time":"10:15"}]
