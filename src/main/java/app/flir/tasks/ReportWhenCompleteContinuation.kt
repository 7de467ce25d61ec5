package app.flir.tasks
