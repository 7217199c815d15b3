-- The bundled database: python3 -c "import sqlite3; sqlite3.connect('src/main/assets/Workout.db').executescript(open('src/main/sql/Workout.sql').read())"
PRAGMA user_version = 2;

create table Exercises (_id integer primary key autoincrement, Name varchar(100) not null, Description varchar(300) not null,
    Switch tinyint null, Image varchar(30) null, Favorite tinyint null, Language tinyint not null, Type tinyint not null, ExIndex integer not null);
create table Workouts (_id integer primary key autoincrement, WorkId integer not null, Name varchar(100) not null,
    Description varchar(300) null, Image varchar(30) null, Language tinyint not null, Type tinyint not null);
create table ExWo (WorkId integer not null, ExIndex integer not null, Time integer not null, Break integer not null);
create table Categories (CatId integer not null, ExIndex integer not null);
create table reminder(reminder_id integer primary key autoincrement, reminder_hours tinyint null, reminder_minutes tinyint not null, reminder_state tinyint not null);
create table weekday_table(reminder_id integer not null, weekdays tinyint not null, primary key ('reminder_id', 'weekdays'), foreign key (reminder_id) references reminder (reminder_id) on delete cascade);

-- Exercises' _id are numbered from 1000001, far past the ids of the workouts (WorkId, and Workouts._id of your own),
-- since a favourite plays the one-exercise workout whose WorkId is its _id
insert into sqlite_sequence (name, seq) values ('Exercises', 1000000);
insert into Exercises (Name, Description, Switch, Image, Favorite, Language, Type, ExIndex) values
('Crunches', 'Lie on your back with your knees bent and lift your shoulders towards your knees.', 0, 'crunches', 0, 1, 1, 1),
('Plank', 'Hold your body straight on your forearms and toes.', 0, 'plank', 0, 1, 1, 2),
('Cobra Stretch', 'Lie on your belly, push up with your hands and arch your back.', 0, 'cobra_stretch', 0, 1, 1, 3),
('Tricep Dips', 'With your hands on a chair behind you, lower your body by bending your elbows.', 0, 'tricep_dips', 0, 1, 1, 4),
('Diamond Push Ups', 'Push up with your hands together in a diamond under your chest.', 0, 'diamond_push_ups', 0, 1, 1, 5),
('Arm Circles', 'Hold your arms out to the sides and draw small circles.', 0, 'arm_circles', 0, 1, 1, 6),
('Push Ups', 'Lower your chest to the floor and push back up.', 0, 'push_ups', 0, 1, 1, 7),
('Wide Push Ups', 'Push up with your hands wider than your shoulders.', 0, 'wide_push_ups', 0, 1, 1, 8),
('Squats', 'Lower your hips as if sitting down, then stand up again.', 0, 'squats', 0, 1, 1, 9),
('Lunges', 'Step forward and lower your back knee towards the floor.', 0, 'lunges', 0, 1, 1, 10),
('Jumping Jacks', 'Jump while spreading your legs and arms, then bring them back.', 0, 'jumping_jacks', 0, 1, 1, 11),
('Quad Stretch', 'Standing, pull your heel towards your bottom and hold it.', 0, 'quad_stretch', 0, 1, 1, 12);

-- CatId: position in list_categories_exercise + 1 (Abs, Arms, Chest, Legs)
insert into Categories (CatId, ExIndex) values (1, 1), (1, 2), (1, 3), (2, 4), (2, 5), (2, 6), (3, 7), (3, 8), (4, 9), (4, 10), (4, 11), (4, 12);

insert into Workouts (WorkId, Name, Description, Image, Language, Type) values
(1, 'Full Body', 'Legs and chest in one short round.', 'squats', 1, 1),
(2, 'Core', 'Abs and chest.', 'plank', 1, 1),
(100, 'Stretching', 'Stretch after your workout.', 'cobra_stretch', 1, 1),
(101, 'Warm up', 'Warm up before your workout.', 'jumping_jacks', 1, 1);

insert into ExWo (WorkId, ExIndex, Time, Break) values
(1, 9, 30, 10), (1, 7, 30, 10), (1, 10, 30, 10),
(2, 1, 30, 10), (2, 2, 30, 15), (2, 8, 20, 10),
(100, 3, 20, 5), (100, 12, 20, 5),
(101, 11, 30, 5), (101, 6, 20, 5);

-- each exercise's own workout, played from Favorites
insert into ExWo (WorkId, ExIndex, Time, Break) select _id, ExIndex, 30, 10 from Exercises;
