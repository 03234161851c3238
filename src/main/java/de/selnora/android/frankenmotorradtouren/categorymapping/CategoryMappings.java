/*
 * Fills an inherited map from main category to a CategoryMapping that holds a group name string, a
 * group image URL and a list of labelled Mapping entries. The single method, init, first replaces
 * the map with a new HashMap and then builds nine groups one after another. Each group goes
 * through the same three steps: construct the CategoryMapping, add its Mapping entries in order,
 * then put it under its MainCategories key. Everything is rebuilt from literals on each call, and
 * each key is put exactly once.
 */
package de.selnora.android.frankenmotorradtouren.categorymapping;

import de.selnora.android.categorymapping.CategoryMapping;
import de.selnora.android.categorymapping.MainCategories;
import de.selnora.android.categorymapping.Mapping;

import java.util.HashMap;

/**
 * This class has the same simple name as the library class it extends, so the superclass must be
 * written fully qualified; inside this file the bare name CategoryMappings means this subclass.
 */
public class CategoryMappings extends de.selnora.android.categorymapping.CategoryMappings{

	/**
	 * init overrides a superclass method and works only by side effect on the inherited field
	 * mainCategoryMappings; it takes no input, so the map's content is fixed entirely by the
	 * literals below.
	 */
	@Override
	public void init() {
		// A new map is assigned instead of clearing the old one, so a second call to init drops
		// every group built before it, while any code still holding the earlier map reference
		// keeps seeing the old content.
		mainCategoryMappings = new HashMap<MainCategories, CategoryMapping>();

		// Each group constructor takes the MainCategories key it will be stored under, then a name
		// string and an image URL; where a name is given it ends with the stem of the URL's file
		// name, as in hotel_ec_pin_pin1 with pin1.png.
		CategoryMapping hotelcategories = new CategoryMapping(MainCategories.Hotel, 
				"hotel_ec_pin_pin1", 
				"http://content.example/config/mobile/app/pins/pin1.png");
		// The first entry of every group repeats the constructor's name and URL under a label
		// spelled like the group's key, so this Hotel entry carries exactly the group defaults;
		// all nine groups open this way, and a new group built the same way stays in line with the
		// other eight.
		hotelcategories.add(new Mapping(
				"Hotel", 
				"hotel_ec_pin_pin1", 
				"http://content.example/config/mobile/app/pins/pin1.png"));
		// Sub-entries use the _icon variant of both strings, hotel_ec_pin_pin1_icon with
		// pin1_icon.png instead of pin1.png; Gastgeber is the only such entry in the Hotel group.
		hotelcategories.add(new Mapping(
				"Gastgeber", 
				"hotel_ec_pin_pin1_icon", 
				"http://content.example/config/mobile/app/pins/pin1_icon.png"));
		// The group is put only after all its entries have been added, and because each enum key
		// is used once, no put here replaces another group.
		mainCategoryMappings.put(MainCategories.Hotel, hotelcategories);

		// Event follows the Hotel layout with pin2: its own entry first, then eighteen sub-entries
		// that all share event_ec_pin_pin2_icon and pin2_icon.png and differ only in their labels.
		CategoryMapping eventcategories = new CategoryMapping(MainCategories.Event, 
				"event_ec_pin_pin2", 
				"http://content.example/config/mobile/app/pins/pin2.png");
		eventcategories.add(new Mapping(
				"Event", 
				"event_ec_pin_pin2", 
				"http://content.example/config/mobile/app/pins/pin2.png"));
		eventcategories.add(new Mapping(
				"Bierfeste", 
				"event_ec_pin_pin2_icon", 
				"http://content.example/config/mobile/app/pins/pin2_icon.png"));
		eventcategories.add(new Mapping(
				"Brauchtumsveranstaltungen", 
				"event_ec_pin_pin2_icon", 
				"http://content.example/config/mobile/app/pins/pin2_icon.png"));
		eventcategories.add(new Mapping(
				"Faschingsveranstaltung", 
				"event_ec_pin_pin2_icon", 
				"http://content.example/config/mobile/app/pins/pin2_icon.png"));
		// Labels are passed verbatim, including slashes, dots, spaces and umlauts, so changing any
		// character changes the exact string handed to Mapping for that entry.
		eventcategories.add(new Mapping(
				"Freilicht-/Heimat-/Hist. Festspiele", 
				"event_ec_pin_pin2_icon", 
				"http://content.example/config/mobile/app/pins/pin2_icon.png"));
		eventcategories.add(new Mapping(
				"Jubiläen", 
				"event_ec_pin_pin2_icon", 
				"http://content.example/config/mobile/app/pins/pin2_icon.png"));
		eventcategories.add(new Mapping(
				"Kinder- und Jugendfeste", 
				"event_ec_pin_pin2_icon", 
				"http://content.example/config/mobile/app/pins/pin2_icon.png"));
		eventcategories.add(new Mapping(
				"Kulinarische Veranstaltungen", 
				"event_ec_pin_pin2_icon", 
				"http://content.example/config/mobile/app/pins/pin2_icon.png"));
		eventcategories.add(new Mapping(
				"Messen/Ausstellungen", 
				"event_ec_pin_pin2_icon", 
				"http://content.example/config/mobile/app/pins/pin2_icon.png"));
		eventcategories.add(new Mapping(
				"Musikveranstaltungen", 
				"event_ec_pin_pin2_icon", 
				"http://content.example/config/mobile/app/pins/pin2_icon.png"));
		eventcategories.add(new Mapping(
				"Musikzauber Franken", 
				"event_ec_pin_pin2_icon", 
				"http://content.example/config/mobile/app/pins/pin2_icon.png"));
		eventcategories.add(new Mapping(
				"Sonstige Märkte", 
				"event_ec_pin_pin2_icon", 
				"http://content.example/config/mobile/app/pins/pin2_icon.png"));
		eventcategories.add(new Mapping(
				"Sonstige Veranstaltungen", 
				"event_ec_pin_pin2_icon", 
				"http://content.example/config/mobile/app/pins/pin2_icon.png"));
		eventcategories.add(new Mapping(
				"Sportveranstaltung", 
				"event_ec_pin_pin2_icon", 
				"http://content.example/config/mobile/app/pins/pin2_icon.png"));
		eventcategories.add(new Mapping(
				"Theater-/Filmfeste und Literaturveranstaltungen", 
				"event_ec_pin_pin2_icon", 
				"http://content.example/config/mobile/app/pins/pin2_icon.png"));
		eventcategories.add(new Mapping(
				"Volks-/Stadt-/Dorffeste und Kirchweihen", 
				"event_ec_pin_pin2_icon", 
				"http://content.example/config/mobile/app/pins/pin2_icon.png"));
		eventcategories.add(new Mapping(
				"Weihnachtsmärkte", 
				"event_ec_pin_pin2_icon", 
				"http://content.example/config/mobile/app/pins/pin2_icon.png"));
		eventcategories.add(new Mapping(
				"Weinfeste", 
				"event_ec_pin_pin2_icon", 
				"http://content.example/config/mobile/app/pins/pin2_icon.png"));
		eventcategories.add(new Mapping(
				"Weinkulturelle Veranstaltungen", 
				"event_ec_pin_pin2_icon", 
				"http://content.example/config/mobile/app/pins/pin2_icon.png"));
		// Event is put under its own key only after the last sub-entry, Weinkulturelle
		// Veranstaltungen, has been added.
		mainCategoryMappings.put(MainCategories.Event, eventcategories);

		// Gastro keeps a non-empty group name and pin3.png, but its twenty-eight sub-entries
		// differ from the Hotel and Event pattern in the name argument.
		CategoryMapping gastrocategories = new CategoryMapping(MainCategories.Gastro, 
				"gastro_ec_pin_pin3", 
				"http://content.example/config/mobile/app/pins/pin3.png");
		gastrocategories.add(new Mapping(
				"Gastro", 
				"gastro_ec_pin_pin3", 
				"http://content.example/config/mobile/app/pins/pin3.png"));
		// From here to the end of the group, every entry passes an empty name together with
		// pin3_icon.png, whereas Hotel and Event sub-entries carry an _icon name.
		gastrocategories.add(new Mapping(
				"Betriebsart", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"Berghütten", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"Biergarten", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"Bistro", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"Brauereigaststätte", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"Café", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"Gasthof", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"Gaststätte", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"Pub", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"Restaurant", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"Schiffsgastronomie", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"Vinotek", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"Weinstube", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		// Kuechenart is added exactly like its neighbours; nothing in this code sets it apart from
		// the cuisine labels that follow, just as Betriebsart is an ordinary entry among the venue
		// labels.
		gastrocategories.add(new Mapping(
				"Kuechenart", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"asiatisch", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"böhmisch", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"deutsch", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"französisch", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"griechisch", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"indisch", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"international", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"italienisch", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"japanisch", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"mediterran", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"sonstiges", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"türkisch", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"vegetarisch", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		gastrocategories.add(new Mapping(
				"regionale Küche", 
				"", 
				"http://content.example/config/mobile/app/pins/pin3_icon.png"));
		// The Gastro map entry holds all twenty-eight sub-entries in the order they were added
		// above.
		mainCategoryMappings.put(MainCategories.Gastro, gastrocategories);

		// Tour returns to the Hotel layout with pin4: two sub-entries, both using
		// tour_ec_pin_pin4_icon and pin4_icon.png.
		CategoryMapping tourcategories = new CategoryMapping(MainCategories.Tour, 
				"tour_ec_pin_pin4", 
				"http://content.example/config/mobile/app/pins/pin4.png");
		tourcategories.add(new Mapping(
				"Tour", 
				"tour_ec_pin_pin4", 
				"http://content.example/config/mobile/app/pins/pin4.png"));
		tourcategories.add(new Mapping(
				"Regionale Touren", 
				"tour_ec_pin_pin4_icon", 
				"http://content.example/config/mobile/app/pins/pin4_icon.png"));
		tourcategories.add(new Mapping(
				"Überregionale Touren", 
				"tour_ec_pin_pin4_icon", 
				"http://content.example/config/mobile/app/pins/pin4_icon.png"));
		mainCategoryMappings.put(MainCategories.Tour, tourcategories);

		// Poi mixes three patterns: its own entry matches the group defaults, one sub-entry has an
		// empty name, and two have names and image files of their own.
		CategoryMapping poicategories = new CategoryMapping(MainCategories.Poi, 
				"poi_ec_pin_pin5", 
				"http://content.example/config/mobile/app/pins/pin5.png");
		poicategories.add(new Mapping(
				"Poi", 
				"poi_ec_pin_pin5", 
				"http://content.example/config/mobile/app/pins/pin5.png"));
		// Motorradtouren-Franken uses the pin5_icon.png URL with an empty name, like the Gastro
		// sub-entries.
		poicategories.add(new Mapping(
				"Motorradtouren-Franken", 
				"", 
				"http://content.example/config/mobile/app/pins/pin5_icon.png"));
		// Tourismusort and Sehenswertes leave the pinN numbering; each has its own image file,
		// info.png and sehenswertes.png, and its name still ends with that file's stem.
		poicategories.add(new Mapping(
				"Tourismusort", 
				"poi_ec_pin_info", 
				"http://content.example/config/mobile/app/pins/info.png"));
		poicategories.add(new Mapping(
				"Sehenswertes", 
				"poi_ec_pin_sehenswertes",
				"http://content.example/config/mobile/app/pins/sehenswertes.png"));
		// Poi is the last of the five groups whose constructor receives a non-empty name.
		mainCategoryMappings.put(MainCategories.Poi, poicategories);

		// From Ort onward, all four remaining groups pass an empty name both to the constructor
		// and to every entry, so their entries differ only by label and URL.
		CategoryMapping ortcategories = new CategoryMapping(MainCategories.Ort, 
				"", 
				"http://content.example/config/mobile/app/pins/pin6.png");
		ortcategories.add(new Mapping(
				"Ort", 
				"", 
				"http://content.example/config/mobile/app/pins/pin6.png"));
		ortcategories.add(new Mapping(
				"Ort", 
				"", 
				"http://content.example/config/mobile/app/pins/pin6_icon.png"));
		// Ort is stored with two entries, one using pin6.png and one using pin6_icon.png.
		mainCategoryMappings.put(MainCategories.Ort, ortcategories);

		// Gebiet follows the Ort layout exactly, with pin7.png and pin7_icon.png.
		CategoryMapping gebietcategories = new CategoryMapping(MainCategories.Gebiet, 
				"", 
				"http://content.example/config/mobile/app/pins/pin7.png");
		gebietcategories.add(new Mapping(
				"Gebiet", 
				"", 
				"http://content.example/config/mobile/app/pins/pin7.png"));
		gebietcategories.add(new Mapping(
				"Gebiet", 
				"", 
				"http://content.example/config/mobile/app/pins/pin7_icon.png"));
		mainCategoryMappings.put(MainCategories.Gebiet, gebietcategories);

		// Pauschale is the largest group: its own entry plus thirty-eight sub-entries, all using
		// pin8_icon.png with an empty name.
		CategoryMapping pauschalecategories = new CategoryMapping(
				MainCategories.Pauschale, 
				"", 
				"http://content.example/config/mobile/app/pins/pin8.png");
		pauschalecategories.add(new Mapping(
				"Pauschale", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8.png"));
		pauschalecategories.add(new Mapping(
				"Romantik", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Wellness", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Erholung", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Schlemmer", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		// The parentheses in Ge(h)nuss are ordinary characters in a Java string literal and need
		// no escaping.
		pauschalecategories.add(new Mapping(
				"Ge(h)nuss", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Advent / Weihnacht", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Familie", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Kultur", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Wandern", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Aktiv", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Natur", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Winter", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Wanderhöfe", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Frühling", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Motorrad", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Sommer", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Gesundheit", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Reiten", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Radfahren", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		// Similar labels such as Familie and Familie und Kind, or Wellness and Wellness und
		// Gesundheit, are separate entries because their strings differ.
		pauschalecategories.add(new Mapping(
				"Familie und Kind", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Wellness und Gesundheit", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Fit und Aktiv", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Städte und Kultur", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Bier und Kulinarik", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Angeln", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Golf", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Goldsteig", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Radeln", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Familienurlaub", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Kultur und Genuss", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Städtereisen", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Herbst", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Spezialangebote", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Kulinarik und mehr", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Ski-Alpin", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Ski Langlauf", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Aktiv-Winter", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		pauschalecategories.add(new Mapping(
				"Specials", 
				"", 
				"http://content.example/config/mobile/app/pins/pin8_icon.png"));
		// The put comes after Specials, the last of the thirty-eight Pauschale sub-entries.
		mainCategoryMappings.put(MainCategories.Pauschale, pauschalecategories);

		// Artikel follows the Ort layout with pin9: an empty name and four sub-entries that share
		// pin9_icon.png.
		CategoryMapping artikelcategories = new CategoryMapping(MainCategories.Artikel, 
				"", 
				"http://content.example/config/mobile/app/pins/pin9.png");
		artikelcategories.add(new Mapping(
				"Artikel", 
				"", 
				"http://content.example/config/mobile/app/pins/pin9.png"));
		artikelcategories.add(new Mapping(
				"Redaktioneller Artikel", 
				"", 
				"http://content.example/config/mobile/app/pins/pin9_icon.png"));
		artikelcategories.add(new Mapping(
				"Karten", 
				"", 
				"http://content.example/config/mobile/app/pins/pin9_icon.png"));
		artikelcategories.add(new Mapping(
				"Wanderkarte", 
				"", 
				"http://content.example/config/mobile/app/pins/pin9_icon.png"));
		artikelcategories.add(new Mapping(
				"Radkarte", 
				"", 
				"http://content.example/config/mobile/app/pins/pin9_icon.png"));
		// This is the last of the nine puts; once init returns, the map holds one group for each
		// key put here: Hotel, Event, Gastro, Tour, Poi, Ort, Gebiet, Pauschale and Artikel.
		mainCategoryMappings.put(MainCategories.Artikel, artikelcategories);
	}
	
}
