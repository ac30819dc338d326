package com.galmero;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Main game screen. It sizes the layout from the display, publishes views and the shared
 * GameParameters through static fields of StartActivity, and runs a two-page pager with an
 * auto-scroll slideshow.
 */
public class MainActivity extends FragmentActivity {
	
	
	// Подключаем свайп между страницами. Данный список хранит необходимые страницы.
    	private final List<Fragment> fragments = new ArrayList<Fragment>();
    	
	
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);        
        
        // начинаем инициализировать GameParameters - параметры игры,
        // объект сохраняется в StartActivity.gp, что позволит использовать его методы
        StartActivity.gp=new GameParameters(MainActivity.this);
        
        // Инициализация массива King, данная функция находится в GameParameters.java
        StartActivity.gp.initKingTable();
        // Определим рандом - создастся здесь и будет везде доступен
        // The same Random instance is read again in onResume, so it has to be stored here before
        // the activity resumes.
        StartActivity.gp.setRandom(new Random());
        
        // Определим параметры дисплея
        DisplayMetrics dm = new DisplayMetrics();
        // Width and height come in physical pixels, and every layout size below is derived from
        // them.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float screenDensity = dm.density;
        int screenWidht=dm.widthPixels;
        // The field cell length set below is one tenth of the width, so 1080 px gives 108 px and
        // ten cells span the full width.
        int screenHight=dm.heightPixels;
        
        // Сохраним параметры дисплея в объекте DE
		ScreenParameters DE=new ScreenParameters(screenDensity,screenWidht,screenHight);	
        
        // Теперь задаём значение длины ячейки поля
        StartActivity.gp.setLenPole(screenWidht/10);
        
        
        
        // Проинициализируем шрифты, установим их значения в gp и оттуда будем пользоваться ими из различных классов
        StartActivity.gp.setDigit(Typeface.createFromAsset(getAssets(), "fonts/digit.ttf"));
        StartActivity.gp.setLatoLight(Typeface.createFromAsset(getAssets(), "fonts/lato_light.ttf"));
        StartActivity.gp.setLatoRegular(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"));
        StartActivity.gp.setLatoThin(Typeface.createFromAsset(getAssets(), "fonts/lato_thin.ttf"));
        
//		Задаём размеры полей игры:
        int w=DE.getScreenWidht();
        int h=DE.getScreenHight();
        // Поле для статистики
        int pole_stat=h/10;
        // Поле для вывода названия полей
        int desc_pole=h/9;

        // Задаём параметры вывода информации для разметки main.xml
        TableLayout.LayoutParams lpHead = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, pole_stat);
        // Row heights are h/10 for the status row and h/9 for the title row. The field row is w
        // tall, which keeps the field square. The command row gets the rest: on 1080x1920 that is
        // 192, 213, 1080 and 1920-1080-192-213=435 px.
        TableLayout.LayoutParams lpPole = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, w);
        // This height stays positive only while h exceeds w + h/10 + h/9, that is for screens
        // taller than about 1.27 times their width.
        TableLayout.LayoutParams lpKom = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, h-w-pole_stat-desc_pole);
        TableLayout.LayoutParams lpDesc = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, desc_pole);
        

        // Сам Лейаут, что будет выводить информацию на дисплей
        LinearLayout head = findViewById(R.id.ll_head);
        // These ids must exist in R.layout.main, because findViewById returns null for a missing
        // one and setLayoutParams below would then throw.
        LinearLayout pole = findViewById(R.id.ll_pole);
        LinearLayout kom = findViewById(R.id.ll_cmnd);
        LinearLayout desc = findViewById(R.id.ll_desc);

        //Чтобы программно установить нужные заданные параметры
        head.setLayoutParams(lpHead);
        pole.setLayoutParams(lpPole);
        kom.setLayoutParams(lpKom);
        desc.setLayoutParams(lpDesc);
        
     // Получаем область вывода основных выполняемых нами и Компьютером данных:
        StartActivity.tvRadar = findViewById(R.id.tvRadar);
        // Other classes update these views through the static references, which are reassigned
        // every time onCreate runs.
        StartActivity.tvRadar2 = findViewById(R.id.tvRadar2);
        StartActivity.nameQ = findViewById(R.id.nameQ);
        StartActivity.numQ = findViewById(R.id.numQ);
        StartActivity.sstName = findViewById(R.id.sstName);
        StartActivity.radarName = findViewById(R.id.radarName);
        TextView tvNameST = findViewById(R.id.tvNameST);
        TextView tvNameTR = findViewById(R.id.tvNameTR);
        TextView tvNameEN = findViewById(R.id.tvNameEN);
        TextView tvNamePT = findViewById(R.id.tvNamePT);
        TextView tvNameSH = findViewById(R.id.tvNameSH);
        TextView mainBottom = findViewById(R.id.mainBottom);
        TextView mainBottom1 = findViewById(R.id.mainBottom1);
        
        // Устанавливаем шрифты:
        mainBottom.setTypeface(StartActivity.gp.getLatoRegular());
        // Typefaces are read back from gp, so the setDigit and setLato calls above must come
        // first.
        mainBottom1.setTypeface(StartActivity.gp.getLatoLight());
        StartActivity.tvRadar.setTypeface(StartActivity.gp.getLatoRegular());
        StartActivity.tvRadar2.setTypeface(StartActivity.gp.getLatoLight());
        StartActivity.nameQ.setTypeface(StartActivity.gp.getLatoLight());
        StartActivity.numQ.setTypeface(StartActivity.gp.getLatoRegular());
        StartActivity.sstName.setTypeface(StartActivity.gp.getLatoRegular());
		tvNameST.setTypeface(StartActivity.gp.getLatoRegular());
		tvNameTR.setTypeface(StartActivity.gp.getLatoRegular());
		tvNameEN.setTypeface(StartActivity.gp.getLatoRegular());
		tvNamePT.setTypeface(StartActivity.gp.getLatoRegular());
		tvNameSH.setTypeface(StartActivity.gp.getLatoRegular());
        // Область вывода информации о счёте:
        StartActivity.tvMyAccount  = findViewById(R.id.tvMyAccount);
        StartActivity.tvMyAccount.setTypeface(StartActivity.gp.getLatoLight());


        // Создаём страницы для слайда:
        fragments.add(0, new FirstFragment());
		// List indices are the page positions: 0 is the first page and 1 the second.
		fragments.add(1, new SecondFragment());
        
	     FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
	        @Override
	        public Fragment getItem(int position) {
	            return fragments.get(position);
	        }
	 
	        @Override
	        public int getCount() {
	            // This must equal fragments.size(), since getItem indexes the list directly and a
	            // larger count would throw IndexOutOfBoundsException.
	            return StartActivity.FRAGMENTS;
	        }
	        @Override
	        public CharSequence getPageTitle(int position) {
	            // Pages are shown without captions.
	            return "";
	        }
	        
	    };
	    
	    StartActivity.gp.setPagerScan(findViewById(R.id.scan_pager));
	    StartActivity.gp.getPagerScan().setAdapter(adapter);	   
	    // The pager starts on the first page, and the slideshow logic only handles positions 0 and
	    // 1.
	    StartActivity.gp.getPagerScan().setCurrentItem(0);   
        
        // setting custom scroller
        Field mScroller;
        try {
            // mScroller is a private ViewPager field, reached by reflection so page changes use
            // FixedSpeedScroller's timing. If the field is absent or cannot be set, the error is
            // only logged and the pager keeps its default scroller.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(StartActivity.gp.getPagerScan().getContext());
            mScroller.set(StartActivity.gp.getPagerScan(), scroller);
        } catch (NoSuchFieldException e) {
            StartActivity.gp.PR("NoSuchFieldException");
        } catch (IllegalArgumentException e) {
        	StartActivity.gp.PR("IllegalArgumentException");
        } catch (IllegalAccessException e) {
        	StartActivity.gp.PR("IllegalAccessException");
        }

        // добавим слайд-шоу
        StartActivity.gp.getPagerScan().setPageTransformer(true, new ZoomOutPageTransformer());
        StartActivity.gp.getPagerScan().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
    
            // Every page change refreshes the header, whether it comes from a swipe or from the
            // slideshow.
            @Override
            public void onPageSelected(int position) {
            	// Здесь мы выведем сообщение в header
            	StartActivity.gp.outHeaderInfo();
            }
    
            // A manual drag stops the slideshow.
            // Callbacks are removed before the handler is nulled, since afterwards no handler is
            // left to cancel the posted Runnable. Timing and transform values then go back to
            // their defaults.
            @Override
            public void onPageScrollStateChanged(int state) {
                // определяет текущее состояние
                if (state == ViewPager.SCROLL_STATE_DRAGGING) { // Действие при перетаскивании ViewPager пользователем - ручной скролл
                    // удалим handler и выведем все привычные наименования присущее обычному режиму работы
					if(StartActivity.gp.getAuto_handler()!=null)
                    {
                    	StartActivity.gp.getAuto_handler().removeCallbacks(StartActivity.gp.getAutoScroll());
                    	StartActivity.gp.setAuto_handler(null);
            	  		StartActivity.sstName.setVisibility(View.GONE);
            	  		StartActivity.radarName.setVisibility(View.GONE);
            	  		
            	  		// по умолчанию у нас задержано на 2,5 секунды
                    	//  а длительность переброса плавная и займ5ет  1 секунду
                    	StartActivity.gp.setmDuration(1000);
                    	StartActivity.gp.setDelay(2500);
                    	StartActivity.gp.setMIN_SCALE(0.75f);
            			StartActivity.gp.setMIN_ALPHA(0.6f);
                    }
                }
            }
        });
        
        // А теперь само слайд-шоу
        if(StartActivity.gp.getAuto_handler()==null)
        {
        	// The slideshow starts only when no handler exists yet, so a second Runnable is never
        	// posted next to a running one.
        	StartActivity.gp.setAuto_handler(new Handler());
        	StartActivity.gp.setAutoScroll(new Runnable() {
	        	public void run() {
	                // The next tick is posted first, so the loop keeps going even when the steps
	                // below throw and are caught.
	                try {
	                    // запланируем следующий шаг слайд-шоу
	                	StartActivity.gp.getAuto_handler().postDelayed(this, StartActivity.gp.getDelay());
	                	// при стартовом показе начинаем всегда с первой страницы
	                	if(!StartActivity.gp.isStartP())
	                	{
	                		StartActivity.gp.setPageCurrent(StartActivity.gp.getPagerScan().getCurrentItem());
	                	}
	                	else
	                	{
		                    // In start mode a tick only jumps to page 0 and clears the flag, and
		                    // paging begins with the following tick.
		                    StartActivity.gp.setPageCurrent(0);
		                    StartActivity.gp.getPagerScan().setCurrentItem(0, true);
	                	}
	                	
	                	// далее проверим здесь принадлежность нас к 0 или же иначе
	                	if(StartActivity.gp.getPageCurrent()>0)
	                	{
	                		// The direction flips so the show alternates: from page 1 it goes to
	                		// page 0, and from page 0 to page 1.
	                		StartActivity.next=-1;
	                	}
	                	else if(StartActivity.gp.getPageCurrent()==0)
	                	{
	                    	StartActivity.next=1;
	                    }
	                	if(!StartActivity.gp.isStartP())
	                	{
		                    StartActivity.gp.getPagerScan().setCurrentItem(StartActivity.gp.getPageCurrent()+StartActivity.next, true);
		                    // The caption follows the page actually shown after the move.
		                    if(StartActivity.gp.getPagerScan().getCurrentItem() == 0){
		                    	// мы на первой странице
		                    	StartActivity.radarName.setText("Текущий квадрант Галактики");
		                    }else{
		                		// мы на второй странице
		                    	StartActivity.radarName.setText("Карта квадрантов Галактики");
		                    }
	                	}
	                	else
	                	{
	                		StartActivity.gp.setStartP(false);
	                	}
	                } catch (Exception e) {
	                	StartActivity.gp.PR("ERROR");
	                }
	            }
    		});
    		// The first tick runs immediately, and later ones follow every getDelay()
    		// milliseconds.
    		StartActivity.gp.getAuto_handler().post(StartActivity.gp.getAutoScroll());
        } 

     // Определим ProgressBar, TextView для вывода на них информации о старт-тайм и т.д.
	    StartActivity.tvST = findViewById(R.id.tvST);
	    StartActivity.tvTR = findViewById(R.id.tvTR);
	    StartActivity.tvEN = findViewById(R.id.tvEN);
	    StartActivity.tvPT = findViewById(R.id.tvPT);
	    StartActivity.tvSH = findViewById(R.id.tvSH);
	    StartActivity.tvNE = findViewById(R.id.tvEnemy);
	    StartActivity.tvBS = findViewById(R.id.tvBase);
	    StartActivity.pbST = findViewById(R.id.pbStartime);
	    StartActivity.pbTR = findViewById(R.id.pbTimeRemaining);
	    StartActivity.pbEN = findViewById(R.id.pbEnergy);
	    StartActivity.pbPT = findViewById(R.id.pbPhotonTorpedoes);
	    StartActivity.pbNE = findViewById(R.id.pbEnemy);
	    StartActivity.pbSL = findViewById(R.id.pbShieldLevel);

        // Теперь полностью инициализируем наши данные для игры:
        StartActivity.gp.initializeGame(MainActivity.this);
	    
	    // Простое назначение информации из переменных - в TextView
		StartActivity.tvST.setText(""+StartActivity.gp.getStarDate());
		// These values are read only after initializeGame, so they show the new game's starting
		// state.
		StartActivity.tvTR.setText(""+StartActivity.gp.getTimeRemaining());
		StartActivity.tvEN.setText(""+StartActivity.gp.getEnergy());
		StartActivity.tvPT.setText(""+StartActivity.gp.getPhotonTorpedoes());
		StartActivity.tvSH.setText(""+StartActivity.gp.getShieldLevel());
		StartActivity.tvNE.setText(""+StartActivity.gp.getMaxKlingons());
		StartActivity.tvBS.setText(""+StartActivity.gp.getStarbases());
		// Each bar gets its current value and its maximum as separate arguments, and the enemy bar
		// compares remaining klingons with getMaxKlingons().
		StartActivity.gp.setProgressPB(MainActivity.this, StartActivity.pbTR, StartActivity.gp.getTimeRemaining(), StartActivity.gp.getMaxTimeRemaining(), true);
		StartActivity.gp.setProgressPB(MainActivity.this, StartActivity.pbEN, StartActivity.gp.getEnergy(), StartActivity.gp.getMaxEnergy(), true);
		StartActivity.gp.setProgressPB(MainActivity.this, StartActivity.pbPT, StartActivity.gp.getPhotonTorpedoes(), StartActivity.gp.getMaxPhotonTorpedoes(), true);
		StartActivity.gp.setProgressPB(MainActivity.this, StartActivity.pbSL, StartActivity.gp.getShieldLevel(), StartActivity.gp.getMaxShieldLevel(), true);
		StartActivity.gp.setProgressPB(MainActivity.this, StartActivity.pbNE, StartActivity.gp.getKlingons(), StartActivity.gp.getMaxKlingons(), true); 
        
    }

    
    @Override
    protected void onPause() {
    	super.onPause();
	    StartActivity.gp.PR("onPause");
    	// The exit dialog is dismissed on pause so it is not left open over an activity leaving
    	// the foreground.
    	if(StartActivity.dialogExit!=null){StartActivity.dialogExit.dismiss();}
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
	    StartActivity.gp.PR("onResume");
	   
	    // заставка сейчас отключена: nextInt(100) никогда не превышает 100
	    if(StartActivity.gp.getRandom().nextInt(100) > 100) 
	    {
	    	StartActivity.gp.setStartP(true);       	
        	StartActivity.gp.setmDuration(2000);
        	StartActivity.gp.setDelay(3000);
        	StartActivity.gp.setMIN_SCALE(0.80f);
			StartActivity.gp.setMIN_ALPHA(0.65f);
			
			// определяем и создадим handler если его нет:
			if(StartActivity.gp.getAuto_handler()==null)
			{
				StartActivity.gp.setAuto_handler(new Handler());
				StartActivity.gp.setAutoScroll(new Runnable() {
					public void run() {
			            // запланируем следующий шаг слайд-шоу
			        	StartActivity.gp.getAuto_handler().postDelayed(this, StartActivity.gp.getDelay());
			        	// при стартовом показе начинаем всегда с первой страницы
			        	if(!StartActivity.gp.isStartP())
			        	{
			        		StartActivity.gp.setPageCurrent(StartActivity.gp.getPagerScan().getCurrentItem());
			        	}
			        	else
			        	{
			                StartActivity.gp.setPageCurrent(0);
			                StartActivity.gp.getPagerScan().setCurrentItem(0, true);
			        	}	        	
			        	// далее проверим здесь принадлежность нас к 0 или же иначе
			        	if(StartActivity.gp.getPageCurrent()>0)StartActivity.next=-1; else if(StartActivity.gp.getPageCurrent()==0)StartActivity.next=1;
			        	if(!StartActivity.gp.isStartP())
			        	{
			            	StartActivity.gp.getPagerScan().setCurrentItem(StartActivity.gp.getPageCurrent()+StartActivity.next, true);
			            	if(StartActivity.gp.getPagerScan().getCurrentItem() == 0){
			            		// мы на первой странице
			            		StartActivity.radarName.setText("Ближний радар (текущий сектор)");
			            	}else{
			            		// мы на второй странице
			            		StartActivity.radarName.setText("Дальний радар Галактики");
			            	}
			        	}
			        	else
			        	{
			        		StartActivity.gp.setStartP(false);
			        	}
					}
				});
				StartActivity.gp.getAuto_handler().post(StartActivity.gp.getAutoScroll());
			}	   
	    }
	    // Start mode is cleared on every resume.
	    StartActivity.gp.setStartP(false);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// The slideshow ends with its screen, so a rebuilt screen runs only its own.
    	if(StartActivity.gp.getAuto_handler()!=null) StartActivity.gp.getAuto_handler().removeCallbacks(StartActivity.gp.getAutoScroll());
    }
    
    @Override
    public void onBackPressed() 
    {
    	// при выходе из игры (по кнопке назад) - удалим также handler и выведем все привычные наименования присущее обычному режиму работы
		if(StartActivity.gp.getAuto_handler()!=null)
        {
        	// This is the same shutdown as a manual drag: cancel before nulling the handler, then
        	// restore default timing before the end-game dialog opens.
        	StartActivity.gp.getAuto_handler().removeCallbacks(StartActivity.gp.getAutoScroll());
        	StartActivity.gp.setAuto_handler(null);
	  		StartActivity.sstName.setVisibility(View.GONE);
	  		StartActivity.radarName.setVisibility(View.GONE);
	  		
	  		// по умолчанию у нас задержано на 2,5 секунды
        	//  а длительность переброса плавная и займ5ет  1 секунду
        	StartActivity.gp.setmDuration(1000);
        	StartActivity.gp.setDelay(2500);
        	StartActivity.gp.setMIN_SCALE(0.75f);
			StartActivity.gp.setMIN_ALPHA(0.6f);
        }
    	
    	// Back never finishes the activity directly, because closing is left to the end-game
    	// dialog.
    	StartActivity.gp.callEndGameDialog(MainActivity.this);
    }
    
    
    // Типы объектов, которые могут находиться в секторе:
    public enum SectorType
	{
		Empty,
		Star,
		Starbase,
		Kling,
		Comander,
		SuperComander,
		Romulan,
		Tolian,
		Hole,
		Planet,
		Enterprise,
		StarBW
	};
}
