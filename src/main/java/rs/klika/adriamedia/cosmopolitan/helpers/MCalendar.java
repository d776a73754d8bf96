/*
 * Date helpers built around the text pattern "yyyyMMdd HH:mm:ss". They format the current time or
 * the time two days back, parse such text back into a Date, test whether a date lies over a day in
 * the past, and map a zero-based month index to a name. Each call builds its own formatter, so no
 * state is shared.
 */
package rs.klika.adriamedia.cosmopolitan.helpers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MCalendar {

	public String getDateNow() {
		Calendar cal = Calendar.getInstance();
		Date date = cal.getTime();
		SimpleDateFormat sdf =  new SimpleDateFormat("yyyyMMdd HH:mm:ss");
		
		return sdf.format(date);
	}
	
	public String getDateYes() {
		Calendar tren = Calendar.getInstance();		
		// Goes back two calendar days from now, keeping the time of day.
		tren.add(Calendar.DAY_OF_YEAR, -2);
		Date date = tren.getTime();
		
		SimpleDateFormat sdf =  new SimpleDateFormat("yyyyMMdd HH:mm:ss");
		
		return sdf.format(date);
	}
	
	// True when the given date is more than one day in the past
	public boolean difference( String pubDate ){

		Calendar   tren = Calendar.getInstance();		
		tren.add( Calendar.DAY_OF_YEAR, -1 );              // go back a day.
		
		Date thatDay = tren.getTime();
		return thatDay.after( getDate(pubDate) );
	  }
	
	public String	parseDate( Date date ) {
		
		
		
		return null;

		
	}	
 public Date getDate( String pubDate ) {
		
	     DateFormat df = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
	     java.util.Date date = null;
		 // On text that doesn't fit the pattern, the stack trace is printed and null is returned.
		 try {
			 date = df.parse( pubDate );
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		 return date;
	}
 
	public String getMyMonthName( int month ) {

		String[] strMonths = {
			    "januar", "februar", "marec", "april", "maj", "junij", "julij", "avgust", "september", "oktober", "november", "december"
			};
		
		// month is zero-based, so 0 gives "januar" and 11 gives "december"; any other value throws
		// ArrayIndexOutOfBoundsException.
		return strMonths[month];		
	}
}
