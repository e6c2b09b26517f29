[{"image":"http://images.example/gallery1.png","bundle":"media_gallery","field_foto_title":"Plaza Mayor","title":"Fotos de la plaza"},
 {"image":"http://images.example/gallery2.png","bundle":"media_gallery","field_foto_title":"El puerto","title":"Fotos del puerto"},
 {"image":"http://images.example/route.png","bundle":"video","video":"https://www.youtube.com/watch?v=abc123","title":"Fiestas en vídeo"}]
