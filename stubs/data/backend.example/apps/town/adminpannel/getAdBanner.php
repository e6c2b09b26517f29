[{"banner":"http://images.example/banner.png","link":"http://town.example/turismo"},
 {"banner":"http://images.example/offer.png","link":"http://town.example/ofertas"}]
