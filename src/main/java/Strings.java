/**
 * Every text of the game. Each row holds one text a language, in the order of Language: English,
 * French, German, Spanish, Italian, Arabic. A null row is an index that nothing reads.
 */
public final class Strings
{
	/**
	 * Indexed [row][Language.current]. Rows 0..2 are the start countdown and rows 3 and 4 are race
	 * cues. Rows 6..8 are HUD prefixes whose trailing space leaves room for a number appended
	 * after them, and row 9 is a prefix for a horse's name. Row 5 is null, so reading an entry of
	 * it throws NullPointerException.
	 */
	public static final String[][] labels = {
			{ "Ready", "À vos marques", "Auf die Plätze", "Preparados", "Pronti", "استعدوا" },
			{ "Set", "Prêts", "Fertig", "Listos", "Partenza", "انتباه" },
			{ "Go!", "Partez !", "Los!", "¡Ya!", "Via!", "انطلق!" },
			{ "Final stretch!", "Sprint final !", "Endspurt!", "¡Recta final!", "Volata finale!", "الاندفاع الأخير!" },
			{ "Last lap!", "Dernier tour !", "Letzte Runde!", "¡Última vuelta!", "Ultimo giro!", "اللفة الأخيرة!" },
			null,
			{ "TIME ", "TEMPS ", "ZEIT ", "TIEMPO ", "TEMPO ", "الوقت " },
			{ "RANK ", "RANG ", "PLATZ ", "POS. ", "POS. ", "المركز " },
			{ "LAP ", "TOUR ", "RUNDE ", "VUELTA ", "GIRO ", "اللفة " },
			{ "Horse: ", "Cheval : ", "Pferd: ", "Caballo: ", "Cavallo: ", "الحصان: " } };

	/**
	 * One row per horse, 0..3, the range of PointerInput.playerIndex and Runner.spriteIndex.
	 */
	public static final String[][] racerNames = {
			{ "Thunder", "Tonnerre", "Donner", "Trueno", "Tuono", "رعد" },
			{ "Comet", "Comète", "Komet", "Cometa", "Cometa", "مذنب" },
			{ "Blaze", "Flamme", "Flamme", "Llama", "Fiamma", "لهيب" },
			{ "Storm", "Tempête", "Sturm", "Tormenta", "Tempesta", "عاصفة" } };

	/**
	 * Row 0 asks the question and rows 1 and 2 give its answers.
	 */
	public static final String[][] mainMenu = {
			{ "Resume race?", "Reprendre ?", "Weiterreiten?", "¿Continuar?", "Riprendere?", "متابعة السباق؟" },
			{ "Yes", "Oui", "Ja", "Sí", "Sì", "نعم" },
			{ "No", "Non", "Nein", "No", "No", "لا" } };

	/**
	 * Rows follow the main carousel's selectedIndex 0..4 in PointerInput.frame: play, options,
	 * help, credits, exit.
	 */
	public static final String[][] titles = {
			{ "Play", "Jouer", "Spielen", "Jugar", "Gioca", "العب" },
			{ "Options", "Options", "Optionen", "Opciones", "Opzioni", "الخيارات" },
			{ "Help", "Aide", "Hilfe", "Ayuda", "Aiuto", "مساعدة" },
			{ "About", "À propos", "Info", "Acerca de", "Info", "حول اللعبة" },
			{ "Exit", "Quitter", "Beenden", "Salir", "Esci", "خروج" } };

	/**
	 * Rows 3 and 4 hold the on and off wording of the touch option that PointerInput's options
	 * screen toggles; without pointer events that screen has one row fewer.
	 */
	public static final String[][] optionItems = {
			{ "Sound", "Son", "Ton", "Sonido", "Suono", "الصوت" },
			{ "Horses", "Chevaux", "Pferde", "Caballos", "Cavalli", "الخيول" },
			{ "Your horse", "Ton cheval", "Dein Pferd", "Tu caballo", "Il tuo cavallo", "حصانك" },
			{ "Touch: on", "Tactile : oui", "Touch: an", "Táctil: sí", "Touch: sì", "اللمس: مفعل" },
			{ "Touch: off", "Tactile : non", "Touch: aus", "Táctil: no", "Touch: no", "اللمس: معطل" } };

	/**
	 * Rows 0 and 1 are the on and off wording of the music, and rows 2 and 3 are null and must not
	 * be read. Row 4 labels the volume, whose level Session keeps in 0..3.
	 */
	public static final String[][] soundItems = {
			{ "Music: on", "Musique : oui", "Musik: an", "Música: sí", "Musica: sì", "الموسيقى: مفعلة" },
			{ "Music: off", "Musique : non", "Musik: aus", "Música: no", "Musica: no", "الموسيقى: معطلة" },
			null,
			null,
			{ "Volume", "Volume", "Lautstärke", "Volumen", "Volume", "مستوى الصوت" } };

	/**
	 * Row 0 is the heading. Rows 1..4 match RaceGame.difficulty, which the level list sets to the
	 * chosen row, so levelItems[difficulty] names the current difficulty.
	 */
	public static final String[][] levelItems = {
			{ "Difficulty", "Difficulté", "Schwierigkeit", "Dificultad", "Difficoltà", "الصعوبة" },
			{ "Easy", "Facile", "Leicht", "Fácil", "Facile", "سهل" },
			{ "Normal", "Normal", "Normal", "Normal", "Normale", "عادي" },
			{ "Hard", "Difficile", "Schwer", "Difícil", "Difficile", "صعب" },
			{ "Expert", "Expert", "Experte", "Experto", "Esperto", "خبير" } };

	/**
	 * Row 0 is the same array object as titles[0], so changing one changes both. Rows 1 and 2 name
	 * the choices that set menuVariant to 7 and 6.
	 */
	public static final String[][] choiceItems = {
			titles[0],
			{ "Championship", "Championnat", "Meisterschaft", "Campeonato", "Campionato", "البطولة" },
			{ "Single race", "Course simple", "Einzelrennen", "Carrera única", "Gara singola", "سباق فردي" } };

	/**
	 * The championship's level list: the same difficulty rows under the championship heading
	 * instead of levelItems[0].
	 */
	public static final String[][] levelItemsAlt = { choiceItems[1], levelItems[1], levelItems[2], levelItems[3],
			levelItems[4] };

	/**
	 * Rows 0..3 are tracks 1..4, since RaceGame.track is set to the carousel index plus one; row 4
	 * is a heading.
	 */
	public static final String[][] trackItems = {
			{ "Meadow", "Prairie", "Wiese", "Pradera", "Prateria", "المرج" },
			{ "Beach", "Plage", "Strand", "Playa", "Spiaggia", "الشاطئ" },
			{ "Desert", "Désert", "Wüste", "Desierto", "Deserto", "الصحراء" },
			{ "Storm", "Orage", "Gewitter", "Tormenta", "Temporale", "العاصفة" },
			{ "Track", "Piste", "Strecke", "Pista", "Pista", "المضمار" } };

	/**
	 * Row r names the horse that row r of the horse choice selects. Picking row 3 sets playerIndex
	 * to 2, whose name is racerNames[2], here listItems[3].
	 */
	public static final String[][] listItems = { optionItems[2], racerNames[0], racerNames[1], racerNames[2],
			racerNames[3] };

	/**
	 * Row 0 is null, so the labels start at index 1.
	 */
	public static final String[][] pauseItems = {
			null,
			{ "Retry", "Rejouer", "Nochmal", "Reintentar", "Riprova", "إعادة" },
			{ "Other track", "Autre piste", "Andere Strecke", "Otra pista", "Altra pista", "مضمار آخر" },
			{ "Main menu", "Menu", "Hauptmenü", "Menú", "Menu", "القائمة" },
			{ "Next race", "Course suivante", "Nächstes Rennen", "Siguiente", "Prossima gara", "السباق التالي" },
			{ "You won!", "Victoire !", "Gewonnen!", "¡Ganaste!", "Hai vinto!", "فزت!" },
			{ "Race over", "Course finie", "Rennen vorbei", "Fin de carrera", "Gara finita", "انتهى السباق" } };

	// The banner names the championship's track under its title.
	public static final String[][] progressItems = { choiceItems[1], trackItems[0], trackItems[1], trackItems[2],
			trackItems[3] };

	/**
	 * Row 0 is the title of a championship won. Rows 1..3 are alternative messages: winning again,
	 * everything open, and a newly opened track and difficulty.
	 */
	public static final String[][] resultItems = {
			{ "Champion!", "Champion !", "Meister!", "¡Campeón!", "Campione!", "بطل!" },
			{ "You won this championship once more.", "Tu as encore gagné ce championnat.",
					"Du hast diese Meisterschaft wieder gewonnen.", "Has vuelto a ganar este campeonato.",
					"Hai vinto ancora questo campionato.", "فزت بهذه البطولة مرة أخرى." },
			{ "Every track and difficulty is open. Well ridden!", "Toutes les pistes et difficultés sont ouvertes. Bravo !",
					"Alle Strecken und Stufen sind offen. Gut geritten!", "Todas las pistas y dificultades están abiertas. ¡Bravo!",
					"Tutte le piste e difficoltà sono aperte. Bravo!", "كل المضامير والمستويات مفتوحة. أحسنت!" },
			{ "A new track and a new difficulty are open!", "Une nouvelle piste et une nouvelle difficulté sont ouvertes !",
					"Eine neue Strecke und eine neue Stufe sind offen!", "¡Nueva pista y nueva dificultad abiertas!",
					"Nuova pista e nuova difficoltà aperte!", "فُتح مضمار جديد ومستوى جديد!" } };

	/**
	 * One plain string per language, indexed by Language.current directly rather than by
	 * [row][language].
	 */
	public static final String[] helpText = {
			"Tap the circles, or press the arrow shown, to spur your horse on; a wrong arrow slows it. Win all seven races of a championship to open a new track.",
			"Touche les cercles, ou la flèche montrée, pour lancer ton cheval ; une mauvaise flèche le freine. Gagne les sept courses d'un championnat pour ouvrir une piste.",
			"Tippe die Kreise an oder drücke den gezeigten Pfeil, um dein Pferd anzutreiben; ein falscher Pfeil bremst es. Gewinne alle sieben Rennen einer Meisterschaft für eine neue Strecke.",
			"Toca los círculos, o pulsa la flecha indicada, para animar a tu caballo; una flecha errónea lo frena. Gana las siete carreras de un campeonato para abrir una pista.",
			"Tocca i cerchi, o premi la freccia indicata, per spronare il cavallo; una freccia sbagliata lo rallenta. Vinci le sette gare di un campionato per aprire una pista.",
			"المس الدوائر أو اضغط السهم الظاهر لتحث حصانك، والسهم الخاطئ يبطئه. اربح سباقات البطولة السبعة لتفتح مضمارا جديدا." };

	/**
	 * Same one-dimensional layout as helpText.
	 */
	public static final String[] promptTitle = { "Are you sure?", "Vraiment ?", "Sicher?", "¿Seguro?", "Sicuro?",
			"هل أنت متأكد؟" };

	/**
	 * The splash screen's question; its rows 2 and 4 set Session.soundEnabled to true and false.
	 */
	public static final String[] splashTitle = { "Sound on?", "Activer le son ?", "Ton an?", "¿Con sonido?",
			"Audio attivo?", "تشغيل الصوت؟" };

	/**
	 * The question of screen 9, which leaves to the main menu or goes back to the after-race
	 * screen.
	 */
	public static final String[] noticeText = { "Leave the championship?", "Quitter le championnat ?",
			"Meisterschaft verlassen?", "¿Dejar el campeonato?", "Lasciare il campionato?", "مغادرة البطولة؟" };

	/** The horses of the gallery, named by breed. */
	public static final String[] itemDescriptions = { "Arabian", "Thoroughbred", "Mustang", "Appaloosa" };
}
